/*
 * Copies everything from an input stream into an output stream in 4096-byte chunks, and can
 * collect a stream into a byte array. The caller keeps ownership of both streams, because none of
 * these methods closes them.
 */
package com.belrivel.http.remote.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    /**
     * 将输入流转换成byte数组
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The stream is read until `read` returns -1, so this blocks until the source ends.
        StreamUtils.copy(input, output);
        return output.toByteArray();
    }

    /**
     * 将input流的内容输出到output流
     */
    public static int copy(InputStream input, OutputStream output) throws IOException {
        long count = copyLarge(input, output);
        // This checks against Integer.MAX_VALUE. A copy longer than that still completes, but
        // `copy` reports it as -1 rather than a wrapped negative count.
        if (count > 2147483647L) {
            return -1;
        }
        return (int) count;
    }

    /**
     * 将input流的内容输出到output流
     */
    public static long copyLarge(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[4096];
        long total = 0L;
        // `total` grows in the loop's update clause, after each write. A read of zero bytes writes
        // nothing and the loop continues.
        for (int count = 0; (count = inputStream.read(buffer)) != -1; total += count) {
            outputStream.write(buffer, 0, count);
        }
        return total;
    }
}
