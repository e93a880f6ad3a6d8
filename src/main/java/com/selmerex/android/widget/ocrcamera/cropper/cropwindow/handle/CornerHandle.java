package com.selmerex.android.widget.ocrcamera.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.selmerex.android.widget.ocrcamera.cropper.cropwindow.edge.Edge;
import com.selmerex.android.widget.ocrcamera.cropper.cropwindow.edge.EdgePair;

class CornerHandle extends BaseHandle {

    CornerHandle(Edge horizontalEdge, Edge verticalEdge) {
        super(horizontalEdge, verticalEdge);
    }

    @Override
    void updateEdges(float x, float y, float targetAspectRatio, Rect imageRect, float snapMargin) {
        // Find which corner is "pinched"
        EdgePair this_ = selectEdgePair(x, y, targetAspectRatio);
        // selectEdgePair refills and returns the one cached pair, so read primary and secondary
        // before the next call.
        Edge primary = this_.primary;
        Edge secondary = this_.secondary;

        // Adjust this corner's x and y, and then have the secondary edge match the correct aspect
        // ratio
        primary.adjustCoordinate(x, y, imageRect, snapMargin, targetAspectRatio);
        // The primary edge follows the touch. The secondary edge is then recomputed only from the
        // aspect ratio.
        secondary.adjustCoordinate(targetAspectRatio);

        // If the secondary edge has gone outside of the image boundaries, move it inside and
        // again attempt to match the aspect ratio.
        if (secondary.isOutsideMargin(imageRect, snapMargin)) {
            secondary.snapToRect(imageRect);
            // The secondary edge was snapped, so the primary edge is recomputed to restore the
            // ratio.
            primary.adjustCoordinate(targetAspectRatio);
        }
    }
}
