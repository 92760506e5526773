// Stand-in for TMSDK's factory of its module managers (AdManager, CoinManager).
package com.tmsdk;

public class ManagerCreator {
    public static <T> T getManager(Class<T> managerClass) {
        try {
            return managerClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no TMSDK manager " + managerClass.getName(), e);
        }
    }
}
