package com.pb.spectrum.edv.dvcore.dvcommon.view;

/** A view that data virtualization can serve: a base view or a model mapping. */
public interface View {
}
