/*
 * Gives the frame pipeline's types extra names; an alias is the same type, so values pass between
 * names without conversion.
 */
package app.video

// Other names the frame pipeline's files give the same types.

typealias CacheEntry = FrameSource2
typealias BackgroundItem = FrameSource2
typealias BaseRenderer = FrameDrawable
typealias SourceEntity = FrameDrawable
internal typealias MatrixFrame = ScaledBufferFrame
typealias BackgroundImageSource = BackgroundLayer
typealias SegmentProcessor = FrameProvider
/**
 * These three names all mean ProgressNotifier and are visible only within this module.
 */
internal typealias CacheProgressNotifier = ProgressNotifier
internal typealias ProgressReport = ProgressNotifier
internal typealias ProcessorProgressNotifier = ProgressNotifier
