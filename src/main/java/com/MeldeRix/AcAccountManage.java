package com.MeldeRix;

/** Its simple name names the preferences file of the login settings. */
public class AcAccountManage {
}
