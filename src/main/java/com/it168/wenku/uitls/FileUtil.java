/*
 * Writes a byte array to a new, uniquely named .jpg file under the app's private files/images
 * folder.
 */
package com.it168.wenku.uitls;

import com.it168.wenku.app.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 把数据写入应用私有目录下的一个新文件
     *
     * @return 文件的绝对路径，写入失败时为 null
     */
    public static String saveBytes(byte[] bytes) {
        File dir = new File(MyApplication.getInstance().getFilesDir(), "images");
        dir.mkdirs();
        try {
            // createTempFile picks an unused name, so repeated calls do not overwrite earlier
            // images. Any IOException while creating or writing the file yields null.
            File file = File.createTempFile("img_", ".jpg", dir);
            FileOutputStream out = new FileOutputStream(file);
            out.write(bytes);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
