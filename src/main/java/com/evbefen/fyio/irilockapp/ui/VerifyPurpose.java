/*
 * Reasons the verify screen is opened, each with a fixed int code. fromCode scans PURPOSES for a
 * matching code and throws IllegalArgumentException when none matches. Code 3 belongs to no
 * constant, so fromCode(3) throws, and so does any code above 16.
 */
package com.evbefen.fyio.irilockapp.ui;

/**
 * Verification purpose enumeration
 */
public enum VerifyPurpose {
	VERIFY_TO_START_APPLICATION_LOCK(1),
	VERIFY_TO_OPEN_APP(2),  
	VERIFY_TO_RESUME_APPLICATION_LOCK(4),
	VERIFY_TO_UNLOCK_DEVICE(5),
	VERIFY_TO_START_DEVICE_LOCK(6),
	VERIFY_TO_RESUME_DEVICE_LOCK(7),
	VERIFY_TO_ENABLE_WIFI(8),
	VERIFY_TO_DISABLE_WIFI(9),
	VERIFY_TO_ENABLE_BLUETOOTH(10),
	VERIFY_TO_DISABLE_BLUETOOTH(11),
	VERIFY_TO_ENABLE_AUTO_SYNC(12),
	VERIFY_TO_DISABLE_AUTO_SYNC(13),
	VERIFY_TO_OPEN_PHOTO_VAULT(14),
	VERIFY_TO_RESUME_PHOTO_VAULT(15),
	VERIFY_TO_RESUME_PHOTO_VAULT_IN_PROCESS(16);

	int code;
	/**
	 * fromCode searches only this table, so every constant must be listed here to be reachable by
	 * code.
	 */
	private static VerifyPurpose[] PURPOSES = {
			VERIFY_TO_START_APPLICATION_LOCK,     //1
			VERIFY_TO_OPEN_APP,                   //2
			VERIFY_TO_RESUME_APPLICATION_LOCK,    //4
			VERIFY_TO_UNLOCK_DEVICE,              //5
			VERIFY_TO_START_DEVICE_LOCK,          //6
			VERIFY_TO_RESUME_DEVICE_LOCK,         //7
			VERIFY_TO_ENABLE_WIFI,         //8
			VERIFY_TO_DISABLE_WIFI,         //9
			VERIFY_TO_ENABLE_BLUETOOTH,         //10
			VERIFY_TO_DISABLE_BLUETOOTH,         //11
			VERIFY_TO_ENABLE_AUTO_SYNC,         //12
			VERIFY_TO_DISABLE_AUTO_SYNC,         //13
			VERIFY_TO_OPEN_PHOTO_VAULT,         //14
            VERIFY_TO_RESUME_PHOTO_VAULT,         //15
            VERIFY_TO_RESUME_PHOTO_VAULT_IN_PROCESS         //16
	};

    VerifyPurpose() {}

    VerifyPurpose(VerifyPurpose purpose){
        this.code = purpose.code;
    }

    VerifyPurpose(int n){
        this.code = n;
    }

	public final int getCode() {
		return code;
	}

	/**
	 * For example, fromCode(5) finds VERIFY_TO_UNLOCK_DEVICE at index 3 of PURPOSES.
	 */
	public static VerifyPurpose fromCode(int code)
	{
		for (int a = 0; a < PURPOSES.length; a++) {
			if (PURPOSES[a].code == code)
				return PURPOSES[a];
		}
		throw new IllegalArgumentException("No enum " + VerifyPurpose.class + " with value " + code);
	}
}
