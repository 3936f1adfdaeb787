/*
 * Empty class declared with no fields or methods.
 */
package com.talretix.onehourteacher.morephoto;

class PhotoAlbumLVAdapter$1 {
}
