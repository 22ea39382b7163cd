package com.peldelix.callbacks;

import com.peldelix.network.ProjectList;

import java.util.ArrayList;

/**
 * Result of ProjectCall.list: the projects of the "plus" tab, on the main thread (empty when they
 * could not be loaded).
 */
public interface ProjectListCallback {
    void loadProjectList(ArrayList<ProjectList> list);
}
