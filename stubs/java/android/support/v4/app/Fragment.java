// Stand-in for the old support library's Fragment, which ARouter's route processor
// (arouter-compiler, run by javac in this build) looks up by name. Under Gradle, jetifier maps that
// name to androidx; nothing in the SDK uses this class.
package android.support.v4.app;

public class Fragment {
}
