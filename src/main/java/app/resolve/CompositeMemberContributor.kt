/*
 * Merges the answers of several MemberContributor instances taken from
 * EmptyContributorIterator.instance into a single contributor. The add methods pass the caller's
 * destination to each contributor in turn, so additions pile up in iteration order. The get
 * methods gather each contributor's list into a new ArrayList with CollectionAppend.addAll.
 * `refineProperty` chains the contributors, with each one refining the result of the one before.
 */
package app.resolve

import buffers.DescriptorBuffer
import context.ResolveContext
import descriptors.OwnerDescriptor
import iteration.CollectionAppend
import iteration.EmptyContributorIterator
import naming.MemberName
import properties.PropertyModel

// Forwards every call to each contributor yielded by the shared contributor iterator.
class CompositeMemberContributor : MemberContributor {

    override fun addConstructors(thisDescriptor: OwnerDescriptor, destination: ArrayList<Any?>, c: ResolveContext) {
        // Each pass reads the iterator from EmptyContributorIterator.instance and stops once
        // hasNext is false. With no elements the method returns at once and leaves the destination
        // untouched. An element that is not a MemberContributor throws ClassCastException.
        while (true) {
            val iterator: Iterator<*> = EmptyContributorIterator.instance
            if (!iterator.hasNext()) {
                return
            }
            (iterator.next() as MemberContributor).addConstructors(thisDescriptor, destination, c)
        }
    }

    /**
     * Every contributor gets the same name and result list, so functions from earlier contributors
     * come first.
     */
    override fun addFunctions(thisDescriptor: OwnerDescriptor, name: MemberName, result: ArrayList<Any?>, c: ResolveContext) {
        while (true) {
            val iterator: Iterator<*> = EmptyContributorIterator.instance
            if (!iterator.hasNext()) {
                return
            }
            (iterator.next() as MemberContributor).addFunctions(thisDescriptor, name, result, c)
        }
    }

    /**
     * Same fan-out, writing into a DescriptorBuffer instead of a list.
     */
    override fun addSyntheticProperties(thisDescriptor: OwnerDescriptor, name: MemberName, result: DescriptorBuffer, c: ResolveContext) {
        while (true) {
            val iterator: Iterator<*> = EmptyContributorIterator.instance
            if (!iterator.hasNext()) {
                return
            }
            (iterator.next() as MemberContributor).addSyntheticProperties(thisDescriptor, name, result, c)
        }
    }

    /**
     * Same accumulation as `addFunctions`, applied to properties.
     */
    override fun addProperties(thisDescriptor: OwnerDescriptor, name: MemberName, result: ArrayList<Any?>, c: ResolveContext) {
        while (true) {
            val iterator: Iterator<*> = EmptyContributorIterator.instance
            if (!iterator.hasNext()) {
                return
            }
            (iterator.next() as MemberContributor).addProperties(thisDescriptor, name, result, c)
        }
    }

    /**
     * Starts from a new empty list, so with no contributors the caller gets an empty list rather
     * than null.
     */
    override fun getFunctions(thisDescriptor: OwnerDescriptor, c: ResolveContext): ArrayList<Any?> {
        val destination = ArrayList<Any?>()
        while (true) {
            val iterator: Iterator<*> = EmptyContributorIterator.instance
            if (!iterator.hasNext()) {
                return destination
            }
            CollectionAppend.addAll(destination, (iterator.next() as MemberContributor).getFunctions(thisDescriptor, c))
        }
    }

    /**
     * Concatenates each contributor's constructors in iteration order into a new list.
     */
    override fun getConstructors(thisDescriptor: OwnerDescriptor, c: ResolveContext): ArrayList<Any?> {
        val destination = ArrayList<Any?>()
        while (true) {
            val iterator: Iterator<*> = EmptyContributorIterator.instance
            if (!iterator.hasNext()) {
                return destination
            }
            CollectionAppend.addAll(destination, (iterator.next() as MemberContributor).getConstructors(thisDescriptor, c))
        }
    }

    /**
     * Concatenates each contributor's properties in iteration order into a new list.
     */
    override fun getProperties(thisDescriptor: OwnerDescriptor, c: ResolveContext): ArrayList<Any?> {
        val destination = ArrayList<Any?>()
        while (true) {
            val iterator: Iterator<*> = EmptyContributorIterator.instance
            if (!iterator.hasNext()) {
                return destination
            }
            CollectionAppend.addAll(destination, (iterator.next() as MemberContributor).getProperties(thisDescriptor, c))
        }
    }

    /**
     * Folds the property through the contributors: with A then B the result is
     * B.refineProperty(A.refineProperty(p)). With no contributors, `propertyDescriptor` is
     * returned unchanged.
     */
    override fun refineProperty(
        owner: OwnerDescriptor?,
        propertyDescriptor: PropertyModel,
        c: ResolveContext
    ): PropertyModel {
        var result = propertyDescriptor
        while (true) {
            val iterator: Iterator<*> = EmptyContributorIterator.instance
            if (!iterator.hasNext()) {
                return result
            }
            result = (iterator.next() as MemberContributor).refineProperty(owner, result, c)
        }
    }
}
