package com.ss.berris

/** Posted by the plugins when points come up: "epngt" (no points got) or "pnep" (picker closed). */
class PointsEvent(val tag: String, val flag: Boolean = false)
