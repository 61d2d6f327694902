// Stand-in for the package of react-native-fs: its native modules serve only the JS side, which is absent
// here, so it has no modules and no view managers.
package com.rnfs;

import com.facebook.react.shell.MainReactPackage;

public class RNFSPackage extends MainReactPackage {
}
