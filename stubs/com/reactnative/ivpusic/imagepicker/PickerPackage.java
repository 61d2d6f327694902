// Stand-in for the package of react-native-image-crop-picker: its native modules serve only the JS side, which is absent
// here, so it has no modules and no view managers.
package com.reactnative.ivpusic.imagepicker;

import com.facebook.react.shell.MainReactPackage;

public class PickerPackage extends MainReactPackage {
}
