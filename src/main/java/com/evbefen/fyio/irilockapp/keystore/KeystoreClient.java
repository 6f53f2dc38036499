/*
 * Talks to the reserved "keystore" local socket with a simple request and reply protocol. Each
 * call opens a new socket, writes a one-byte command code and length-prefixed arguments, and
 * half-closes output. It then reads a status byte, followed by length-prefixed values until the
 * stream ends. The outcome is reported two ways: request returns the value list or null, and it
 * leaves a status in the state field. The boolean methods read that field right after their own
 * call, so state is meaningful only for the last request made on this instance.
 */
package com.evbefen.fyio.irilockapp.keystore;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class KeystoreClient
{

    public static final int STATUS_CODE_4 = 4;
    public static final int STATUS_CODE_5 = 5;
    public static final int STATUS_CODE_6 = 6;
    public static final int STATUS_CODE_7 = 7;
    public static final int STATUS_CODE_8 = 8;
    public static final int STATUS_CODE_9 = 9;
    public static final int STATUS_CODE_10 = 10;
    private static final LocalSocketAddress SOCKET_ADDRESS = new LocalSocketAddress("keystore", LocalSocketAddress.Namespace.RESERVED);
    public static final int STATE_UNLOCKED = 1;
    public static final int STATE_LOCKED = 2;
    public static final int STATE_UNINITIALIZED = 3;
    private int state;

    private KeystoreClient()
    {
        // Starts at 1, the value every status check treats as success, until a request replaces
        // it.
        state = 1;
    }

    public static KeystoreClient getInstance()
    {
        return new KeystoreClient();
    }

    /**
     * Sets state to 5 before anything else. Any exit that does not write a server status keeps
     * that 5: a null argument, an argument longer than 65535 bytes, an IOException, a closed
     * stream before the status byte, or a truncated reply. The 65535 limit exists because lengths
     * are sent in two bytes.
     */
    private ArrayList request(int code, byte[]... args)
    {
        state = 5;
        for (int i = 0; i < args.length; i++)
        {
            byte[] arg = args[i];
            if (arg == null || arg.length > 65535)
            {
                return null;
            }
        }
        LocalSocket socket = new LocalSocket();
        try
        {
            socket.connect(SOCKET_ADDRESS);
            OutputStream outputStream = socket.getOutputStream();
            // OutputStream.write(int) sends only the low 8 bits, so command codes must fit in one
            // byte.
            outputStream.write(code);
            // Each argument is sent as a two-byte big-endian length followed by its bytes
            for (int i = 0; i < args.length; i++)
            {
                byte[] arg = args[i];
                // Sends the length high byte first. For example, 300 is sent as 1 then 44, because
                // 300 = 1*256 + 44.
                outputStream.write(arg.length >> 8);
                outputStream.write(arg.length);
                outputStream.write(arg);
            }
            outputStream.flush();
            // Half-closing the output marks the end of the request for the server. The end of the
            // reply is marked by the server closing its side.
            socket.shutdownOutput();
            InputStream inputStream = socket.getInputStream();
            int status = inputStream.read();
            // A status of 1 means success. Any other status byte is recorded in state. A status of
            // -1 means the stream closed first, and state then keeps the 5 set above.
            if (status != 1)
            {
                if (status != -1)
                {
                    state = status;
                }
                return null;
            }
            ArrayList results = new ArrayList();
            while (true)
            {
                // A stream that ends cleanly on a value boundary is the normal end of the reply.
                // This is the only place that sets state to 1.
                int high = inputStream.read();
                if (high == -1)
                {
                    state = 1;
                    return results;
                }
                int low = inputStream.read();
                // A stream that ends between the two length bytes is a truncated reply. The method
                // returns null and state stays 5.
                if (low == -1)
                {
                    return null;
                }
                // Rebuilds the length from the two bytes: high 1 and low 44 give a 300-byte value.
                // The inner loop is needed because read may return fewer bytes than requested.
                byte[] value = new byte[high << 8 | low];
                int offset = 0;
                while (offset < value.length)
                {
                    int count = inputStream.read(value, offset, value.length - offset);
                    if (count == -1)
                    {
                        return null;
                    }
                    offset += count;
                }
                results.add(value);
            }
        }
        catch (IOException ioexception)
        {
            return null;
        }
        finally
        {
            try
            {
                // The socket is closed on every path. Errors from close are ignored so they cannot
                // hide the result.
                socket.close();
            }
            catch (IOException closeException) { }
        }
    }

    private boolean storeBytes(byte[] key, byte[] value)
    {
        // The returned list is ignored. Success depends only on state being 1 after the call.
        request(105, new byte[][] {
            key, value
        });
        boolean flag;
        if (state == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    private byte[] fetchBytes(byte[] key)
    {
        // Only the first returned value is used. A failed request or an empty reply gives null.
        ArrayList arraylist = request(103, new byte[][] {
            key
        });
        if (arraylist != null && !arraylist.isEmpty())
        {
            return (byte[])arraylist.get(0);
        } else
        {
            return null;
        }
    }

    private boolean removeBytes(byte[] key)
    {
        request(100, new byte[][] {
            key
        });
        boolean flag;
        if (state == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    private boolean eraseBytes(byte[] key)
    {
        request(101, new byte[][] {
            key
        });
        boolean flag;
        if (state == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    private boolean lockBytes(byte[] key)
    {
        request(112, new byte[][] {
            key
        });
        boolean flag;
        if (state == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    private boolean unlockBytes(byte[] key)
    {
        request(117, new byte[][] {
            key
        });
        boolean flag;
        if (state == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    private static String decodeUtf8(byte[] bytes)
    {
        try
        {
            return new String(bytes, "UTF-8");
        }
        catch (UnsupportedEncodingException unsupportedencodingexception)
        {
            throw new RuntimeException(unsupportedencodingexception);
        }
    }

    private static byte[] encodeUtf8(String s)
    {
        try
        {
            return s.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException unsupportedencodingexception)
        {
            throw new RuntimeException(unsupportedencodingexception);
        }
    }

    public boolean store(String s, byte[] value)
    {
        return storeBytes(encodeUtf8(s), value);
    }

    public byte[] fetch(String s)
    {
        return fetchBytes(encodeUtf8(s));
    }

    /**
     * Returns null when the request fails and an empty array when the reply held no values.
     */
    public byte[][] fetchAll(byte[] prefix)
    {
        ArrayList arraylist = request(115, new byte[][] {
            prefix
        });
        if (arraylist == null)
        {
            return null;
        } else
        {
            return (byte[][])arraylist.toArray(new byte[arraylist.size()][]);
        }
    }

    /**
     * Statuses 1, 2 and 3 map to their own state. Any other status, including 5 after a failed
     * connection, is reported as LOCKED.
     */
    public LockState getLockState()
    {
        // Sends command 116 with no arguments. The state left by that call drives the mapping
        // below.
        request(116, new byte[0][]);
        LockState lockstate;
        switch (state)
        {
            case 1:
                lockstate = LockState.UNLOCKED;
                break;
            case 2:
                lockstate = LockState.LOCKED;
                break;
            case 3:
                lockstate = LockState.UNINITIALIZED;
                break;
            default:
                lockstate = LockState.LOCKED;
                break;
        }
        return lockstate;
    }

    public boolean remove(String s)
    {
        return removeBytes(encodeUtf8(s));
    }

    public boolean isUnlocked()
    {
        request(114, new byte[0][]);
        boolean flag;
        if (state == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    public boolean erase(String s)
    {
        return eraseBytes(encodeUtf8(s));
    }

    public boolean isOpen()
    {
        request(108, new byte[0][]);
        boolean flag;
        if (state == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    /**
     * Decodes each returned value as UTF-8. Returns null when fetchAll returns null.
     */
    public String[] fetchStrings(String s)
    {
        byte[][] values = fetchAll(encodeUtf8(s));
        if (values != null)
        {
            String[] strings = new String[values.length];
            for (int i = 0; i < values.length; i++)
            {
                strings[i] = decodeUtf8(values[i]);
            }

            return strings;
        } else
        {
            return null;
        }
    }

    public boolean isRecovered()
    {
        // Success here means status 7, not 1. A clean reply that sets state to 1 therefore makes
        // this method return false.
        request(122, new byte[0][]);
        boolean flag;
        if (state == 7)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    public boolean lockEntry(String s)
    {
        return lockBytes(encodeUtf8(s));
    }

    /**
     * Returns the status from the last request on this instance. A 5 can come from a local failure
     * or from the server, and the two cannot be told apart.
     */
    public int getStatus()
    {
        return state;
    }

    public boolean unlockEntry(String s)
    {
        return unlockBytes(encodeUtf8(s));
    }

}
