// Stand-in for TMSDK's coin balance, filled in by its coin calls. The stand-in earns none.
package com.tmsdk.module.coin;

public class Coin {
}
