/*
 * Stream helpers: write a byte array to a file, drain an InputStream into memory, and read one
 * line byte by byte from a PushbackInputStream.
 */
package com.renvora.jngs.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * 流工具
 */
public class StreamTool {
    /**
     * 将数据保存到文件
     * @param file 文件
     * @param data 数据
     * @throws Exception
     */
    public static void save(File file, byte[] data) throws Exception{
        FileOutputStream outStream = new FileOutputStream(file);
        try {
            outStream.write(data);
        } finally {
            outStream.close();
        }
    }
    /**
     * 从流中读取数据
     * @param inStream
     * @return  byte[]
     * @throws Exception
     */
    public static byte[] readStream(InputStream inStream) throws Exception{
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        // Copies in 1024-byte chunks until read returns -1; the caller's stream is closed here
        // too, so it cannot be reused afterwards.
        while((len=inStream.read(buffer))!=-1){
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }
    /**
     * 读取一行数据
     * @param in
     * @return
     */
    public static String readLine(PushbackInputStream in) throws IOException{
        char[] buf = new char[128];
        int room = buf.length;
        int offset = 0;
        int c;
        // Stops at "\n", "\r", "\r\n" or end of stream; a byte after a lone "\r" is pushed back
        // for the next call, which needs a pushback buffer of at least one byte.
        loop:while(true){
            switch(c=in.read()){
            case -1:
            case '\n':
                break loop;
            case '\r':
                int c2 = in.read();
                if((c2!='\n') && (c2!=-1)) in.unread(c2);
                break loop;
            default:
                // room counts free slots. When they run out, the array grows to offset+128 and
                // room is set one below the new free space to pay for the char stored next. For
                // the 129th char: offset 128, new length 256, room 127.
                if(--room<0){
                    char[] lineBuffer=buf;
                    buf = new char[offset+128];
                    room=buf.length-offset-1;
                    System.arraycopy(lineBuffer, 0, buf, 0, offset);
                }
                buf[offset++]=(char) c;
                break;
            }
        }
        // null only at end of stream with nothing read; an empty line gives "".
        if((c==-1) && (offset==0)) return null;
        return String.copyValueOf(buf, 0, offset);
    }
}
