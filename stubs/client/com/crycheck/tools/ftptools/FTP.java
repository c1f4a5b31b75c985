// Stand-in for the crycheck SDK's FTP: the upload progress callback FTPUtil reports to.
package com.crycheck.tools.ftptools;

import java.io.File;

public class FTP {

    public interface UploadProgressListener {
        void onUploadProgress(String currentStep, long uploadSize, File file);
    }
}
