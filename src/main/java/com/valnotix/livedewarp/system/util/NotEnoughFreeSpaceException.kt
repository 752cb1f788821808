// Thrown or returned when the device has too little free storage for an export or import.
package com.valnotix.livedewarp.system.util

class NotEnoughFreeSpaceException : Exception("Not enough free space")
