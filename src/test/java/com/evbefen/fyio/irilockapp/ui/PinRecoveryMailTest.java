package com.evbefen.fyio.irilockapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.crypto.LightEncryptor;
import com.evbefen.fyio.testing.Host;
import com.evbefen.fyio.userprofile.UserProfile;
import com.evbefen.fyio.userprofile.UserProfileStore;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

/**
 * PIN recovery by e-mail (job 6) from the forgot-PIN screen of VerifyActivity, with the stand-in
 * account server (serving the sender account made by LightEncryptor) and GreenMail as the SMTP
 * server, both on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class PinRecoveryMailTest {

    private static final String RECOVERY_ADDRESS = "owner@fyio.test";
    private static final String SENDER = "sender@fyio.test";
    private static final String SENDER_PASSWORD = "s3cret";

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer accountServer;
    private GreenMail smtp;
    private ActivityController<VerifyActivity> verify;

    @Before
    public void setUp() throws Exception {
        List<byte[]> templates = new ArrayList<>();
        templates.add(new byte[] {1, 2, 3});
        UserProfileStore.save(app, new UserProfile(templates, "1234".toCharArray()));
        DeviceManager.getPreferences(app).edit().putString("recovery_email", RECOVERY_ADDRESS).commit();

        byte[] account = LightEncryptor.encrypt((SENDER + "::" + SENDER_PASSWORD).getBytes(StandardCharsets.UTF_8));
        accountServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        accountServer.createContext("/sender_account", exchange -> {
            exchange.sendResponseHeaders(200, account.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(account);
            }
        });
        accountServer.start();
        System.setProperty("fyio.mail.account.url",
                "http://127.0.0.1:" + accountServer.getAddress().getPort() + "/sender_account");

        smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        smtp.setUser(SENDER, SENDER, SENDER_PASSWORD);
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
    }

    @After
    public void tearDown() {
        if (verify != null) {
            verify.pause().stop().destroy();
        }
        smtp.stop();
        accountServer.stop(0);
        System.clearProperty("fyio.mail.account.url");
        System.clearProperty("mail.smtp.host");
        System.clearProperty("mail.smtp.port");
    }

    @Test
    public void mailedCodeResetsProfileAndShowsOldPin() throws Exception {
        openForgotPinScreen();
        requestMail();
        Host.waitFor(() -> smtp.getReceivedMessages().length == 1 && ShadowToast.getLatestToast() != null, 10000);

        MimeMessage mail = smtp.getReceivedMessages()[0];
        assertEquals(RECOVERY_ADDRESS, mail.getRecipients(Message.RecipientType.TO)[0].toString());
        assertEquals(SENDER, mail.getFrom()[0].toString());
        Matcher code = Pattern.compile("\\d{8}").matcher(GreenMailUtil.getBody(mail));
        assertTrue(code.find());
        assertEquals("The recovery e-mail has been sent.", ShadowToast.getTextOfLatestToast());

        recover(code.group());

        assertFalse(UserProfileStore.exists(app));
        assertTrue(latestDialogMessage().contains("1234"));
        assertTrue(DeviceManager.getPreferences(app).getBoolean("enable_service", false));
    }

    /**
     * Without a network the fixed account address does not resolve: the no-internet message. An
     * SMTP server out of reach fails the send, and the next request sends again. A wrong code is
     * refused and the profile stays.
     */
    @Test
    public void failedSendsAndWrongCodeAreReported() throws Exception {
        String accountUrl = System.getProperty("fyio.mail.account.url");
        System.clearProperty("fyio.mail.account.url");
        openForgotPinScreen();
        requestMail();
        Host.waitFor(() -> latestDialogMessage().startsWith("No Internet connection"), 20000);

        System.setProperty("fyio.mail.account.url", accountUrl);
        String smtpPort = System.getProperty("mail.smtp.port");
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("mail.smtp.port", String.valueOf(closed.getLocalPort()));
        }
        requestMail();
        Host.waitFor(() -> latestDialogMessage().startsWith("The e-mail could not be sent: "), 10000);

        System.setProperty("mail.smtp.port", smtpPort);
        requestMail();
        Host.waitFor(() -> smtp.getReceivedMessages().length == 1, 10000);

        recover("00000000");
        assertEquals("The recovery code is not valid.", latestDialogMessage());
        assertTrue(UserProfileStore.exists(app));
    }

    private void openForgotPinScreen() {
        Robolectric.buildActivity(IriLockAppActivity.class).create();
        Intent intent = shadowOf(app).getNextStartedActivity();
        verify = Robolectric.buildActivity(VerifyActivity.class, intent).setup();
        Host.waitFor(() -> verify.get().findViewById(ViewIds.btn_unlock_pin) != null, 5000);
        verify.get().findViewById(ViewIds.btn_unlock_pin).performClick();
        Host.waitFor(() -> verify.get().findViewById(ViewIds.btn_request_email_recover) != null, 5000);
        verify.get().findViewById(ViewIds.btn_request_email_recover).performClick();
        Host.waitFor(() -> verify.get().findViewById(ViewIds.btn_request_email) != null, 5000);
    }

    private void requestMail() {
        verify.get().findViewById(ViewIds.btn_request_email).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void recover(String code) {
        ((EditText) verify.get().findViewById(ViewIds.edit_code)).setText(code);
        verify.get().findViewById(ViewIds.btn_recover_fyio).performClick();
    }

    private static String latestDialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
