// Stand-in for TMSDK's set-up options, which name its server. The stand-in reaches no server.
package com.tmsdk;

public abstract class AbsTMSConfig {
    public abstract String getServerAddress();
}
