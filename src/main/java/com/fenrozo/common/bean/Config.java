package com.fenrozo.common.bean;

/**
 * App settings cached as JSON under "GET_CONFIG".
 */
public class Config {
    /**
     * Host that receives the error logs; empty means the current off-chain host.
     */
    public String app_error_log_url;
}
