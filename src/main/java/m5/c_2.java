// The obfuscated Glide target type m5.c_2 (com.bumptech.glide.request.target.Target) as the shrunk
// listener methods of l5.f_2 name it; the program's listeners don't use the target, so it is a marker.
package m5;

public interface c_2 {
}
