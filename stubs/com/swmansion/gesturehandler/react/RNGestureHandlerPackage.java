// Stand-in for the package of react-native-gesture-handler: its native modules serve only the JS side, which is absent
// here, so it has no modules and no view managers.
package com.swmansion.gesturehandler.react;

import com.facebook.react.shell.MainReactPackage;

public class RNGestureHandlerPackage extends MainReactPackage {
}
