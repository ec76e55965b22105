/*
 * Byte and Short versions of and, or, xor and inv. Each widens its arguments to Int, applies the
 * Int operator, then truncates the result back.
 */
package app.bitwise

private inline fun andByte(a: Byte, b: Byte): Byte = (a.toInt() and b.toInt()).toByte()
private inline fun andShort(a: Short, b: Short): Short = (a.toInt() and b.toInt()).toShort()

/**
 * inv also flips the upper bits of the widened Int, but toByte keeps only the low eight bits. For
 * example, 0x0F becomes 0xF0, which is -16.
 */
private inline fun invByte(a: Byte): Byte = a.toInt().inv().toByte()
private inline fun invShort(a: Short): Short = a.toInt().inv().toShort()

private inline fun orByte(a: Byte, b: Byte): Byte = (a.toInt() or b.toInt()).toByte()
private inline fun orShort(a: Short, b: Short): Short = (a.toInt() or b.toInt()).toShort()

private inline fun xorByte(a: Byte, b: Byte): Byte = (a.toInt() xor b.toInt()).toByte()
private inline fun xorShort(a: Short, b: Short): Short = (a.toInt() xor b.toInt()).toShort()
