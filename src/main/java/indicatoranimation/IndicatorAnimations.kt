/*
 * Six field holders, each pairing one value object with a listener that may be null; none has
 * logic, and @JvmField exposes both as plain public fields to Java.
 */
package indicatoranimation

import indicatorlistener.ValueListener
import indicatorvalue.ColorValue
import indicatorvalue.CoordinateValue
import indicatorvalue.HeightValue
import indicatorvalue.ReverseCoordinateValue
import indicatorvalue.ScaleValue
import indicatorvalue.StrokeValue

// Each animation holds the value it animates and the listener told of every frame.
class ColorIndicatorAnimation(@JvmField val colorValue: ColorValue, @JvmField val listener: ValueListener?)

/**
 * StrokeValue inherits from ScaleValue and ColorValue, so this value also carries radius and
 * colour.
 */
class StrokeIndicatorAnimation(@JvmField val strokeValue: StrokeValue, @JvmField val listener: ValueListener?)

class ScaleIndicatorAnimation(@JvmField val scaleValue: ScaleValue, @JvmField val listener: ValueListener?)

class CoordinateIndicatorAnimation(@JvmField val coordinateValue: CoordinateValue, @JvmField val listener: ValueListener?)

class ReverseCoordinateIndicatorAnimation(
    @JvmField val reverseCoordinateValue: ReverseCoordinateValue,
    @JvmField val listener: ValueListener?
)

/**
 * HeightValue shares no base class with the other values.
 */
class HeightIndicatorAnimation(@JvmField val heightValue: HeightValue, @JvmField val listener: ValueListener?)
