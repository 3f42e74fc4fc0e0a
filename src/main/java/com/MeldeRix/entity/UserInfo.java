/*
 * Plain holder for one login: server, user, password, subscriber id, port and whether it is local,
 * all filled by the constructor.
 */
package com.MeldeRix.entity;

public class UserInfo {
    public String server;
    public String user;
    public String password;
    public String imsi;
    public int port;
    public boolean isLocal;

    public UserInfo(String server, String user, String password, String imsi, int port, boolean isLocal) {
        this.server = server;
        this.user = user;
        this.password = password;
        this.imsi = imsi;
        this.port = port;
        this.isLocal = isLocal;
    }
}
