package barcode.result

/** A downscaled camera frame handed to the page detector. */
interface Frame
