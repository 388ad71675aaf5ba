/*
 * Every field starts at zero. ScaleValue extends ColorValue and StrokeValue extends ScaleValue, so
 * a StrokeValue holds all six ints; ReverseCoordinateValue adds one to CoordinateValue.
 */
package indicatorvalue

// The values a page indicator's animations write each frame.
open class ColorValue {
    var color = 0
    var colorReverse = 0
}

open class ScaleValue : ColorValue() {
    var radius = 0
    var radiusReverse = 0
}

class StrokeValue : ScaleValue() {
    var stroke = 0
    var strokeReverse = 0
}

open class CoordinateValue {
    var coordinate = 0
}

class ReverseCoordinateValue : CoordinateValue() {
    var coordinateReverse = 0
}

class HeightValue {
    var height = 0
}
