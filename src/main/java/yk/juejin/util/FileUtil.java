/*
 * Copies three native binaries from the APK assets into a libs directory under the app's private
 * files directory. The asset paths are chosen by CPU ABI and SDK level. The copy is skipped when
 * the directory already holds more than two entries.
 */
package yk.juejin.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    public static void copyLibFile(Context context){
        String path = context.getFilesDir().getAbsolutePath()+ File.separator+"libs";
        File dir = new File(path);
        if(!dir.exists()) {
            dir.mkdirs();
        }else if(dir.list().length>2){ //文件已经存在，不需要复制
            return;
        }
        String abi = PhoneUtil.getCpuAbi();
        String sdk = "android-"+PhoneUtil.getSdkVersion();
        LogX.d("copyFile! abi="+abi+" sdk="+sdk);
        try {
            List<String> fromPath = new ArrayList<>(); //assest目录下要被copy的文件路径
            fromPath.add("libs/"+abi+"/azykbFileTransfer");
            fromPath.add("libs/"+abi+"/minicap");
            // For ABI x and SDK level 29, this reads libs/x/android-29/minicap.so; the other two
            // assets depend on the ABI only.
            fromPath.add("libs/"+abi+"/"+sdk+"/minicap.so");

            List<String> toPath = new ArrayList<>();  //要被copy的文件保存路径
            toPath.add(path+"/azykbFileTransfer");
            toPath.add(path+"/minicap");
            toPath.add(path+"/minicap.so");

            // fromPath and toPath are paired by index, so both lists must keep the same order and
            // length.
            for (int i=0;i<fromPath.size();i++) {
                InputStream input = context.getAssets().open(fromPath.get(i));
                FileOutputStream output = new FileOutputStream(new File(toPath.get(i)));

                byte[] buffer = new byte[1024];
                int k = 0;
                while ((k = input.read(buffer)) != -1) {
                    output.write(buffer, 0, k);
                }

                output.flush();

                input.close();
                output.close();
            }

        }catch (Exception e){
            // Any failure stops the remaining copies. LogX.e has an empty body, so nothing is
            // printed.
            LogX.e(e);
        }
    }
}
