package app.ranking

/** An item with a [rank]; MultiTypeComparator type 5 orders by [compareRank]. */
public class RankedItem(@JvmField val rank: Int) {
  public fun compareRank(other: RankedItem): Int = rank.compareTo(other.rank)
}
