// Stands in for the graphics library's colour space conversions.
package graphics

import kotlin.math.pow
import kotlin.math.roundToInt

object ColorConversions {
    private val XYZ_TO_SRGB = arrayOf(
        doubleArrayOf(3.2413774792388685, -1.5376652402851851, -0.49885366846268053),
        doubleArrayOf(-0.9691452513005321, 1.8758853451067872, 0.04156585616912061),
        doubleArrayOf(0.05562093689691305, -0.20395524564742123, 1.0571799111220335)
    )

    fun xyzToArgb(x: Float, y: Float, z: Float): Int {
        val channels = XYZ_TO_SRGB.map { row ->
            val linear = (row[0] * x + row[1] * y + row[2] * z) / 100.0
            val encoded = if (linear <= 0.0031308) linear * 12.92 else 1.055 * linear.pow(1.0 / 2.4) - 0.055
            (encoded * 255.0).roundToInt().coerceIn(0, 255)
        }
        return (0xFF shl 24) or (channels[0] shl 16) or (channels[1] shl 8) or channels[2]
    }
}
