/*
 * Reads system memory figures in megabytes and asks the system to kill background processes, then
 * toasts how many megabytes became available. cleanMemory samples getAvailMemory before and after
 * the kill requests, while getTotalMemory parses /proc/meminfo on its own.
 */
package com.dordadex.clean.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class MemoryUtils {

    public static void cleanMemory(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();
        am.getRunningServices(100);
        long beforeMem = getAvailMemory(context);
        if (runningAppProcessInfoList != null) {
            for (int i = 0; i < runningAppProcessInfoList.size(); ++i) {
                ActivityManager.RunningAppProcessInfo appProcessInfo = runningAppProcessInfoList.get(i);
                Log.d("qyh", "process name : " + appProcessInfo.processName);
                // 判断是否是本次需要杀掉的进程
                if (appProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    String pkgList[] = appProcessInfo.pkgList;
                    for (int j = 0; j < pkgList.length; j++) {// pkgList 得到该进程下运行的包名
                        am.killBackgroundProcesses(pkgList[j]);
                    }
                }
            }
        }
        long afterMem = getAvailMemory(context);
        // The figure is the difference of two truncated megabyte readings, taken right after the
        // kill requests.
        Toast.makeText(context, "本次共清理" + (afterMem - beforeMem) + "m", Toast
                .LENGTH_SHORT).show();
    }


    /**
     * 获取当前可用内存
     */
    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mMemoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mMemoryInfo);
        // Integer division truncates, so 1,500,000,000 bytes gives 1430 MB.
        return mMemoryInfo.availMem / (1024 * 1024);
    }

    public static long getTotalMemory(Context context) {
        long totalMemory = 0;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(localFileReader, 8192);
            // 第一行为系统总内存
            String memory = bufferedReader.readLine();
            // The first line looks like "MemTotal: 3809988 kB", so after splitting on whitespace,
            // index 1 holds the total in kilobytes.
            String[] psMemory = memory.split("\\s+");

            // 遍历取得的数据
            for (int i = 0, len = psMemory.length; i < len; i++) {
                Log.i(memory, psMemory[i] + "\t");
            }

            totalMemory = Integer.valueOf(psMemory[1]);

            totalMemory = totalMemory * 1024;
            bufferedReader.close();
        } catch (IOException ioException) {
        }
        // Kilobytes were scaled to bytes, so dividing by 1024 twice yields megabytes; on an
        // IOException the result is 0.
        return totalMemory / 1024 / 1024;
    }
}
