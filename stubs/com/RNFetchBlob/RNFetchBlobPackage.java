// Stand-in for the package of react-native-fetch-blob: its native modules serve only the JS side, which is absent
// here, so it has no modules and no view managers.
package com.RNFetchBlob;

import com.facebook.react.shell.MainReactPackage;

public class RNFetchBlobPackage extends MainReactPackage {
}
