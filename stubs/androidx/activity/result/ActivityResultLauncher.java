// Stand-in for androidx.activity.result.ActivityResultLauncher (androidx.activity 1.2+): PictureSelector 2.7.3 names it in
// a forResult overload; the activity 1.0.0 that appcompat 1.1.0 brings lacks it. A type only: the app never launches one.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
}
