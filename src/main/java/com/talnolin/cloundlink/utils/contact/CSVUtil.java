/*
 * Writes contact lines to a CSV file and reads such a file back as raw lines. exportCsv creates
 * the target directory, writes a fixed header line and then one CRLF-terminated line per string,
 * and reports whether the write finished. importCsv returns every line of a file, header included,
 * so a caller reading back an exported file must skip the first entry itself. Neither method
 * splits lines into fields.
 */
package com.talnolin.cloundlink.utils.contact;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class CSVUtil {

    /**
     * Default directory on external storage; inside exportCsv the path parameter shadows this
     * field.
     */
    public static String path = "/sdcard/com.talnolin.cloundlink";

    public static boolean exportCsv(String path, List<String> data) {
        boolean isSucess = false;
        FileOutputStream out = null;
        OutputStreamWriter osw = null;
        BufferedWriter bw = null;
        // Creates any missing parent directories; contact.csv inside them is truncated and
        // rewritten on each export.
        new File(path).mkdirs();
        File file = new File(path + "/contact.csv");
        try {
            out = new FileOutputStream(file);
            osw = new OutputStreamWriter(out);
            bw = new BufferedWriter(osw);
            bw.append("HWLink Local Contact Template").append("\r\n");
            if (data != null && !data.isEmpty()) {
                for (String d : data) {
                    bw.append(d).append("\r\n");
                }
            }
            bw.flush();
            // Only reached after flush, so true means every line reached the stream; any exception
            // leaves it false.
            isSucess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (osw != null) {
                try {
                    osw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSucess;
    }

    public static List<String> importCsv(String path) {
        return importCsv(new File(path));
    }

    public static List<String> importCsv(File file) {
        List<String> dataList = new ArrayList<>();
        BufferedReader br = null;
        try {
            // FileReader decodes with the platform default charset, the same default the
            // OutputStreamWriter in exportCsv encodes with.
            br = new BufferedReader(new FileReader(file));
            String line;
            // If an exception occurs, such as a missing file, reading stops silently and the lines
            // collected so far, possibly none, are returned.
            while ((line = br.readLine()) != null) {
                dataList.add(line);
            }
        } catch (Exception e) {

        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return dataList;
    }

}
