/* Stand-in for the Domob SDK (cn.domob.android.ads): see stubs/standin. */
package cn.domob.android.ads;

public class DomobAdManager {
    public enum ErrorCode {
        NETWORK_ERROR
    }
}
