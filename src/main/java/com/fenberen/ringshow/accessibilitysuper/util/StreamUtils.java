/*
 * Reads a whole InputStream into a String. readToString sizes a StringWriter from available(),
 * using 16 when that is 0 or less. copy then moves characters in 1024-char chunks until read
 * returns -1. Decoding uses InputStreamReader's default charset, and neither method closes the
 * input.
 */
package com.fenberen.ringshow.accessibilitysuper.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class StreamUtils {

    /**
     * 读取字符串
     */
    public static final String readToString(InputStream input) throws IOException{
        StringWriter output = null;
        try {
            int available = input.available();
            if(available <= 0){
                available = 16;
            }
            output = new StringWriter(available);
            StreamUtils.copy(new InputStreamReader(input), output, 1024);

            return output.toString();
        } finally {
            if (output != null)
                try {
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * 拷贝
     */
    public static final void copy(Reader inStream,Writer output,int bufferSize) throws IOException {
        // bufferSize must be positive. It sets only the chunk size, not a limit on how much is
        // copied.
        char[] buffer = new char[bufferSize];
        int len = 0;
        while((len = inStream.read(buffer)) != -1){
            output.write(buffer,0,len);
        }
    }

}
