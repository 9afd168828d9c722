package androidx.activity

import androidx.annotation.MainThread
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Stand-in for activity-ktx's viewModels() (activity-ktx is not served here): a lazy view model
 * of the activity, made on first use by the activity's own ViewModelProvider and kept in its
 * ViewModelStore.
 */
@MainThread
inline fun <reified VM : ViewModel> ComponentActivity.viewModels(): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(VM::class.java) }
