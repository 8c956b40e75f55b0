// Stands in for the vision library's component registrar.
package com.google.mlkit.vision.common.internal

class a_2(val components: MutableSet<a_3>) {
    class a_3
}
