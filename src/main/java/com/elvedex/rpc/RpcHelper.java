/*
 * Static log switch; the enabled flag is accepted and has no effect.
 */
package com.elvedex.rpc;

/**
 * Stand-in for the RPC SDK's log switch: there is no RPC SDK whose logging could be switched.
 */
public class RpcHelper {

    public static void setLogEnabled(boolean enabled) {
    }
}
