/*
 * Byte-stream helpers: save writes a byte array to a file, readStream drains an InputStream into a
 * byte array, and readLine reads one text line from a PushbackInputStream, using the pushback to
 * handle a carriage return that is not followed by a newline.
 */
package com.renvora.workflowformactivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public class StreamTool {
    /**
     * 将文件保存到指定路径
     */
    public static void save(File file, byte[] data) throws Exception {
        // 文件保存到指定路径
        FileOutputStream outStream = new FileOutputStream(file);
        // The stream is opened without append, so an existing file is replaced; the finally closes
        // it even when write throws.
        try {
            outStream.write(data);
        } finally {
            outStream.close();
        }
    }

    /**
     * 从输入流中读取数据
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        //读到末尾返回 -1
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        // The caller's stream is closed here, so it cannot be read again after this returns.
        inStream.close();
        return outSteam.toByteArray();
    }

    public static String readLine(PushbackInputStream in) throws IOException {
        char[] buf = new char[128];
        int room = buf.length;
        int offset = 0;
        int c;
        loop: while (true) {
            switch (c = in.read()) {
                //读到尾部返回 -1
                case -1:
                case '\n':
                    break loop;
                case '\r':
                    // After a carriage return the next byte is read: a newline is consumed with it
                    // as one terminator, and any other byte is pushed back to start the next line.
                    int c2 = in.read();
                    if ((c2 != '\n') && (c2 != -1)) {
                        in.unread(c2);
                    }
                    break loop;
                default:
                    // room counts free slots: after 128 chars room is 0, so the 129th drives it to
                    // -1, the buffer grows to offset+128 = 256, and room becomes 256-128-1 = 127
                    // to account for the char written next.
                    if (--room < 0) {
                        char[] lineBuffer = buf;
                        buf = new char[offset + 128];
                        room = buf.length - offset - 1;
                        System.arraycopy(lineBuffer, 0, buf, 0, offset);
                    }
                    // Each byte becomes one char unchanged, so multi-byte encodings such as UTF-8
                    // are not decoded.
                    buf[offset++] = (char) c;
                    break;
            }
        }
        // null means end of stream with nothing read; an empty line returns an empty string, and
        // the terminator is never included.
        if ((c == -1) && (offset == 0)) {
            return null;
        }
        return String.copyValueOf(buf, 0, offset);
    }
}
