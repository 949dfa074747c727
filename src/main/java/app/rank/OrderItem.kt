/*
 * Pairs one ordered song with its target star; both default to empty instances.
 */
package app.rank

data class OrderItem(
    val song: OrderSong = OrderSong(),
    val toStar: OrderStar = OrderStar()
)
