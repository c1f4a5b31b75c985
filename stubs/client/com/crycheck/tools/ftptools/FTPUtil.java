// Stand-in for the crycheck SDK's FTPUtil: uploads one file with commons-net to the FTP server set in BabyCryCheckSDKTools.
package com.crycheck.tools.ftptools;

import com.crycheck.tools.BabyCryCheckSDKTools;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.io.CopyStreamAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FTPUtil {

    private static final String FTP_UPLOADING = "ftp文件正在上传";
    private static final String FTP_UPLOAD_SUCCESS = "ftp文件上传成功";
    private static final String FTP_UPLOAD_FAIL = "ftp文件上传失败";

    /** Uploads file into remoteDir (made if missing) on a background thread; the listener hears from that thread. */
    public static void uploadSingleFile(final File file, final FTP.UploadProgressListener listener, final String remoteDir) {
        new Thread(() -> {
            FTPClient ftp = new FTPClient();
            boolean ok = false;
            try {
                listener.onUploadProgress(FTP_UPLOADING, 0, file);
                ftp.connect(BabyCryCheckSDKTools.FTP_HOST, BabyCryCheckSDKTools.FTP_PORT);
                if (ftp.login(BabyCryCheckSDKTools.FTP_USER, BabyCryCheckSDKTools.FTP_PASSWORD)) {
                    ftp.enterLocalPassiveMode();
                    ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
                    ok = ftp.changeWorkingDirectory("/");
                    for (String dir : remoteDir.split("/")) {
                        if (ok && !dir.isEmpty() && !ftp.changeWorkingDirectory(dir)) {
                            ok = ftp.makeDirectory(dir) && ftp.changeWorkingDirectory(dir);
                        }
                    }
                    ftp.setBufferSize(32 * 1024);
                    ftp.setCopyStreamListener(new CopyStreamAdapter() {
                        @Override
                        public void bytesTransferred(long total, int bytes, long size) {
                            listener.onUploadProgress(FTP_UPLOADING, total, file);
                        }
                    });
                    try (InputStream in = new FileInputStream(file)) {
                        ok = ok && ftp.storeFile(file.getName(), in);
                    }
                    ftp.logout();
                }
            } catch (Exception e) {
                ok = false;
            } finally {
                try {
                    ftp.disconnect();
                } catch (Exception ignored) {
                }
            }
            listener.onUploadProgress(ok ? FTP_UPLOAD_SUCCESS : FTP_UPLOAD_FAIL, ok ? file.length() : 0, file);
        }).start();
    }
}
