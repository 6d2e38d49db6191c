package vision

import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.face.MLFaceAnalyzer
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer

/** The face analyzer ImageAnalyzer.detectFaces runs. */
val face: MLFaceAnalyzer by lazy { MLAnalyzerFactory.getInstance().faceAnalyzer }

/** The body segmentation analyzer ImageAnalyzer.removeBackground runs. */
val segmentation: MLImageSegmentationAnalyzer by lazy { MLAnalyzerFactory.getInstance().imageSegmentationAnalyzer }
