package com.ss.berris.events.points

/** Posted with the new total whenever points are added. */
class PointsChangedEvent(val points: Int)
