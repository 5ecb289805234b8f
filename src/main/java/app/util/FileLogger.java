/*
 * Appends timestamped log lines to a per-day text file in a directory fixed at class load from the
 * channel name. Each call formats the time and creates the directory and file if needed. It then
 * opens the file in append mode, writes one line and closes it.
 */
package app.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 写入日志文件
 */
public class FileLogger {
    public static String logDir = "/sdcard/AAwalk" + "/" + DeviceInfo.getInstance().getChannel();
    public static String logFileName = "Log.txt";
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat yMdformat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 把信息写入日志文件
     */
    public static void writeLog(String level, String tag, String msg) {
        Date now = new Date();
        String day = yMdformat.format(now);
        String logTime = simpleDateFormat.format(now);
        String log = logTime + "    " + level + "    " + tag + "    " + msg;
        File filePath = new File(logDir);
        if (!filePath.exists()) {//如果不存在,则创建
            filePath.mkdirs();
        }
        // The file name is the day in yyyy-MM-dd form followed by Log.txt, so each calendar day
        // gets its own file.
        File logFile = new File(filePath.toString(), day + logFileName);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (Exception e) {
            }
        }
        try {
            // Append mode keeps the lines already written earlier that day.
            FileWriter fw = new FileWriter(logFile, true);
            BufferedWriter writer = new BufferedWriter(fw);
            writer.write(log);// 写入内容
            writer.newLine();// 换行
            writer.close();// 关闭写入流
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
