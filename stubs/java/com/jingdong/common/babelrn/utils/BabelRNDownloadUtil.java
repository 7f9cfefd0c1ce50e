/*
 * Stand-in for the host's React Native bundle downloader: a bundle is present when the file
 * rn/<moduleName>/<jsBundleName> exists in the data folder.
 */
package com.jingdong.common.babelrn.utils;

import com.jingdong.common.network.StandInServer;

public class BabelRNDownloadUtil {

    public static boolean isBundlePathExists(String jsBundleName, String moduleName) {
        return StandInServer.dataFile("rn/" + moduleName + "/" + jsBundleName).isFile();
    }
}
