package com.lanberen.nimlibrary.ui.activity

import com.lanberen.imagelibrary.preview.ImagePreviewActivity

/** A chat's pictures, full screen, from the one tapped (extras "urls", "position"): the image library's preview. */
class NimPreviewActivity : ImagePreviewActivity()
