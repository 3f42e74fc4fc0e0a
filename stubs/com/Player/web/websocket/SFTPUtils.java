// Stand-in for the camera-cloud SDK's SFTP helper, over JSch. The system properties sftp.host
// and sftp.port, when set, take the place of the host and port that the caller names.
package com.Player.web.websocket;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.util.Vector;

public class SFTPUtils {
    public static ChannelSftp connect(String host, int port, String user, String password) {
        try {
            Session session = new JSch().getSession(user, System.getProperty("sftp.host", host),
                    Integer.getInteger("sftp.port", port));
            session.setPassword(password);
            session.setConfig("StrictHostKeyChecking", "no");
            session.connect(10000);
            ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
            sftp.connect(10000);
            return sftp;
        } catch (JSchException e) {
            return null;
        }
    }

    public static Vector listFiles(String dir, ChannelSftp sftp) throws SftpException {
        return sftp.ls(dir);
    }
}
