/*
 * Reads a text file from the app's assets by path, or a raw resource by id, into one string. Both
 * methods wrap the stream in an InputStreamReader and a BufferedReader and append every line with
 * its line break removed. They return null when the context is missing or an IOException occurs.
 * The finally block closes both readers whether the read succeeded or not.
 */
package com.lorvetor.sdk.device;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Android Assets 文件读取工具类
 */
public class AssetReader {

    /**
     * 读取 Assets 下的文本文件内容
     * 
     * @param context Context 上下文
     * @param fileName 文件名（相对于 assets 目录）
     * @return 文件内容，读取失败返回 null
     */
    public static String readAsset(Context context, String fileName) {
        String content = null;
        // A null context or an empty name returns null before any resource is opened.
        if (context == null || TextUtils.isEmpty(fileName)) {
            return content;
        }
        
        StringBuilder builder = new StringBuilder("");
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferReader = null;
        try {
            // No charset is passed, so the bytes are decoded with the platform default charset.
            inputStreamReader = new InputStreamReader(
                    context.getResources().getAssets().open(fileName));
            bufferReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferReader.readLine()) != null) {
                // readLine strips line terminators, so a file holding "a\nb" comes back as "ab".
                builder.append(line);
            }
            // content is set only after the whole file has been read, so a failure while opening
            // or reading leaves it null.
            content = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the reader it wraps. The separate close below
            // covers the case where the BufferedReader was never created.
            if (bufferReader != null) {
                try {
                    bufferReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    /**
     * 读取 Raw 资源文件内容
     * 
     * @param context Context 上下文
     * @param resourceId 资源 ID（R.raw.xxx）
     * @return 文件内容，读取失败返回 null
     */
    public static String readRawResource(Context context, int resourceId) {
        String result = null;
        // Only the context is checked. An id with no matching resource makes openRawResource throw
        // Resources.NotFoundException, which is not an IOException, so it reaches the caller.
        if (context == null) {
            return result;
        }
        
        StringBuilder builder = new StringBuilder();
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStreamReader = new InputStreamReader(
                    context.getResources().openRawResource(resourceId));
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined without separators here too, the same as in readAsset.
                builder.append(line);
            }
            result = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
