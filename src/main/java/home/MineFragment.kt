package home

import com.velmebex.express.base.ui.photo.CameraPermissionFragment

/**
 * Base of the main screen's mine tab; the common-user and KA-user tabs each extend it. It can take
 * the avatar photo (CameraPermissionFragment).
 */
abstract class MineFragment : CameraPermissionFragment()
