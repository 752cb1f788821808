/*
 * Describes a region both as integer pixel vertices and as float normalized vertices, each kept as
 * its own list. The min and max getters compute extents on every read, and union uses them to
 * replace both lists with the axis-aligned rectangle covering this polygon and another one. scale
 * and setBounds mutate the pixel Vertex objects in place and leave the normalized ones untouched;
 * copy gives a polygon whose pixel vertices can be changed without affecting the source.
 */
package com.valnotix.livedewarp.data.pdf

import com.google.gson.annotations.SerializedName
import java.util.Objects
import kotlin.math.max
import kotlin.math.min

class BoundingPoly(
    @field:SerializedName("vertices") private var vertices: List<Vertex> = emptyList(),
    @field:SerializedName("normalizedVertices") private var normalizedVertices: List<NormalizedVertex> = emptyList(),
) {
    companion object {
        /**
         * Pixel vertices are rebuilt as new Vertex objects, so later scale or setBounds calls on
         * the copy do not reach the source; the normalized list is passed by reference, and
         * NormalizedVertex has no setters here.
         */
        @JvmStatic
        fun copy(poly: BoundingPoly): BoundingPoly {
            return BoundingPoly(
                vertices = poly.vertices.map { Vertex(it.getX(), it.getY()) },
                normalizedVertices = poly.normalizedVertices
            )
        }
    }

    /**
     * Example: this covers x 10..50 and y 5..20, and other covers x 30..80 and y 0..15; the result
     * is (10,0), (80,0), (80,20), (10,20). An empty list reads as 0 for both its min and its max,
     * so that 0 enters the comparison.
     */
    fun union(other: BoundingPoly) {
        val minX = min(this.minX, other.minX)
        val maxX = max(this.maxX, other.maxX)
        val minY = min(this.minY, other.minY)
        val maxY = max(this.maxY, other.maxY)
        val minNX = min(this.minNormalizedX, other.minNormalizedX)
        val maxNX = max(this.maxNormalizedX, other.maxNormalizedX)
        val minNY = min(this.minNormalizedY, other.minNormalizedY)
        val maxNY = max(this.maxNormalizedY, other.maxNormalizedY)
        // Corners run top-left, top-right, bottom-right, bottom-left, which is the index order
        // setBounds expects.
        vertices = listOf(
            Vertex(minX, minY),
            Vertex(maxX, minY),
            Vertex(maxX, maxY),
            Vertex(minX, maxY)
        )
        normalizedVertices = listOf(
            NormalizedVertex(minNX, minNY),
            NormalizedVertex(maxNX, minNY),
            NormalizedVertex(maxNX, maxNY),
            NormalizedVertex(minNX, maxNY)
        )
    }

    /**
     * Each getter scans its list again on every access; an empty list yields 0.
     */
    val maxNormalizedX: Float get() = normalizedVertices.maxByOrNull { it.getX() }?.getX() ?: 0.0f
    val maxNormalizedY: Float get() = normalizedVertices.maxByOrNull { it.getY() }?.getY() ?: 0.0f
    val maxX: Int get() = vertices.maxByOrNull { it.getX() }?.getX() ?: 0
    val maxY: Int get() = vertices.maxByOrNull { it.getY() }?.getY() ?: 0
    val minNormalizedX: Float get() = normalizedVertices.minByOrNull { it.getX() }?.getX() ?: 0.0f
    val minNormalizedY: Float get() = normalizedVertices.minByOrNull { it.getY() }?.getY() ?: 0.0f
    val minX: Int get() = vertices.minByOrNull { it.getX() }?.getX() ?: 0
    val minY: Int get() = vertices.minByOrNull { it.getY() }?.getY() ?: 0

    /**
     * Only pixel coordinates change; normalized vertices are fractions of the page and keep their
     * values.
     */
    fun scale(scaleX: Float, scaleY: Float) {
        vertices.forEach {
            it.scale(scaleX, scaleY)
        }
    }

    /**
     * Requires at least four vertices, or indexing throws IndexOutOfBoundsException; indices 0..3
     * are set clockwise from the top-left.
     */
    fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        vertices[0].setPosition(left, top)
        vertices[1].setPosition(right, top)
        vertices[2].setPosition(right, bottom)
        vertices[3].setPosition(left, bottom)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val that = other as BoundingPoly
        return vertices == that.vertices && normalizedVertices == that.normalizedVertices
    }

    override fun hashCode(): Int {
        return 31 * vertices.hashCode() + normalizedVertices.hashCode()
    }

    override fun toString(): String {
        return "BoundingPoly(vertices=$vertices, normalizedVertices=$normalizedVertices)"
    }

    class NormalizedVertex(
        @field:SerializedName("x") private var x: Float = 0.0f,
        @field:SerializedName("y") private var y: Float = 0.0f
    ) {
        fun getX(): Float = x

        fun getY(): Float = y

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val vertex = other as NormalizedVertex
            // compareTo treats NaN as equal to NaN and tells 0.0 apart from -0.0, which matches
            // Float.hashCode as used by Objects.hash.
            return vertex.x.compareTo(x) == 0 && vertex.y.compareTo(y) == 0
        }

        override fun hashCode(): Int = Objects.hash(x, y)

        override fun toString(): String = "NormalizedVertex(x=$x, y=$y)"
    }

    class Vertex(
        @field:SerializedName("x") private var x: Int = 0,
        @field:SerializedName("y") private var y: Int = 0
    ) {
        fun getX(): Int = x

        fun getY(): Int = y

        fun scale(scaleX: Float, scaleY: Float) {
            // Truncates toward zero: x = 101 with scaleX 0.5 gives 50.5 and stores 50.
            x = (x.toFloat() * scaleX).toInt()
            y = (y.toFloat() * scaleY).toInt()
        }

        fun setPosition(x: Int, y: Int) {
            this.x = x
            this.y = y
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val vertex = other as Vertex
            return x == vertex.x && y == vertex.y
        }

        override fun hashCode(): Int = Objects.hash(x, y)

        override fun toString(): String = "Vertex(x=$x, y=$y)"
    }
}
