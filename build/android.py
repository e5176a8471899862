#!/usr/bin/env python3
"""Android part of the Maven build, run in generate-sources: unpacks the AARs that maven-dependency-plugin
copied to target/aars (their classes into target/classes), rewrites copies of their resources so that
Debian's aapt (API 29) takes them, links app and library resources into target/resources.ap_, compiles the
R classes of the app and of each library into target/classes, and writes the settings Robolectric reads.
Usage: android.py <project dir> <target dir>"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

PROJECT, TARGET = sys.argv[1], sys.argv[2]
APP_PACKAGE = 'com.solvirio.and_user'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(PROJECT, 'src/main/AndroidManifest.xml')
APP_RES = os.path.join(PROJECT, 'src/main/res')
AAR_DIR = os.path.join(TARGET, 'aars')
WORK = os.path.join(TARGET, 'android')
CLASSES = os.path.join(TARGET, 'classes')


def newer(path, stamp):
    return not os.path.exists(stamp) or os.path.getmtime(path) > os.path.getmtime(stamp)


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(WORK, 'aar', name)
    stamp = out + '.done'
    if newer(aar, stamp):
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        jars = [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar'))
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for entry in z.namelist():
                        if (entry.endswith('.class') and not entry.startswith('META-INF/')) or entry.endswith('.kotlin_module'):
                            z.extract(entry, CLASSES)
        open(stamp, 'w').close()
    return out


def package_of(manifest):
    return re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)


# Rewrites that aapt v1 needs on the libraries' resources.
QUALIFIER_API = re.compile(r'-v(\d+)$')


def rewrite_res(src, dst, dropped_attrs):
    shutil.rmtree(dst, ignore_errors=True)
    macros = {}
    for path in glob.glob(os.path.join(src, 'values*', '*.xml')):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding='utf-8').read()):
            macros[name] = value.strip()
    for folder in sorted(os.listdir(src)):
        m = QUALIFIER_API.search(folder)
        if m and int(m.group(1)) > 29:
            continue
        os.makedirs(os.path.join(dst, folder))
        for file in os.listdir(os.path.join(src, folder)):
            source = os.path.join(src, folder, file)
            target = os.path.join(dst, folder, file)
            if not file.endswith('.xml'):
                shutil.copy(source, target)
                continue
            text = open(source, encoding='utf-8').read()
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda mm: macros.get(mm.group(1), mm.group(0)), text)
            text = re.sub(r'<attr (?:format="[^"]*" )?(name="android:[A-Za-z]+")(?: format="[^"]*")?', r'<attr \1', text)
            text = re.sub(r'<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>',
                          r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
            if not folder.startswith('values'):
                text = re.sub(r'"@id/', '"@+id/', text)
            for attr in dropped_attrs:
                text = re.sub(r'\s+android:%s="[^"]*"' % attr, '', text)
                text = re.sub(r'\s*<attr name="android:%s"\s*/>' % attr, '', text)
                text = re.sub(r'\s*<item name="android:%s">[^<]*</item>' % attr, '', text)
            open(target, 'w', encoding='utf-8').write(text)


def java_r(package, entries):
    """R class source for the given (type, java declaration) pairs."""
    by_type = {}
    for kind, decl in entries:
        by_type.setdefault(kind, []).append(decl)
    out = ['package %s;' % package, '', 'public final class R {']
    for kind in sorted(by_type):
        out.append('    public static final class %s {' % kind)
        out.extend('        ' + d for d in by_type[kind])
        out.append('    }')
    out.append('}')
    return '\n'.join(out) + '\n'


def styleables(own, symbols):
    """A library's styleables rebuilt from its own R.txt: each array holds its attributes sorted by id, the
    framework's as the library names them (also those that API 29's aapt lacks, such as android:lStar), the
    library's own with the ids aapt gave them."""
    arrays = {name: [v.strip() for v in value.strip('{} ').split(',') if v.strip()]
              for (kind, name), (jtype, value) in own.items() if kind == 'styleable' and jtype == 'int[]'}
    children = {}
    for (kind, name), (jtype, value) in own.items():
        if kind == 'styleable' and jtype == 'int':
            parent = max((a for a in arrays if name.startswith(a + '_')), key=len, default=None)
            if parent is not None:
                children.setdefault(parent, []).append((name, int(value)))
    out = []
    for array, values in arrays.items():
        attrs = []
        for child, index in children.get(array, []):
            attr = child[len(array) + 1:]
            if attr.startswith('android_'):
                attrs.append((int(values[index], 16), child))
            elif ('attr', attr) in symbols:
                attrs.append((int(symbols[('attr', attr)][1], 16), child))
        attrs.sort()
        out.append(('styleable', 'public static int[] %s = { %s };' % (array, ', '.join('0x%08x' % a for a, _ in attrs))))
        out += [('styleable', 'public static int %s = %d;' % (child, i)) for i, (_, child) in enumerate(attrs)]
    return out


def read_symbols(path):
    symbols = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def main():
    os.makedirs(WORK, exist_ok=True)
    os.makedirs(CLASSES, exist_ok=True)
    libraries = [unpack(a) for a in sorted(glob.glob(os.path.join(AAR_DIR, '*.aar')))]
    with_res = [l for l in libraries if os.path.isdir(os.path.join(l, 'res')) and os.listdir(os.path.join(l, 'res'))]
    with_symbols = [l for l in libraries if os.path.exists(os.path.join(l, 'R.txt')) and os.path.getsize(os.path.join(l, 'R.txt'))]

    inputs = hashlib.sha1()
    for root in [MANIFEST, APP_RES] + with_res:
        for dirpath, _, files in sorted(os.walk(root)) if os.path.isdir(root) else [('', [], [root])]:
            for f in sorted(files):
                p = os.path.join(dirpath, f)
                inputs.update(p.encode())
                inputs.update(str(os.path.getmtime(p)).encode())
    stamp = os.path.join(WORK, 'resources.sha1')
    if os.path.exists(stamp) and open(stamp).read() == inputs.hexdigest() and os.path.exists(os.path.join(TARGET, 'resources.ap_')):
        write_test_config()
        return

    dropped = set()
    gen = os.path.join(WORK, 'gen')
    while True:
        res_dirs = []
        for lib in with_res:
            dst = os.path.join(WORK, 'res', os.path.basename(lib))
            rewrite_res(os.path.join(lib, 'res'), dst, dropped)
            res_dirs += ['-S', dst]
        shutil.rmtree(gen, ignore_errors=True)
        os.makedirs(gen)
        app_res = ['-S', APP_RES] if os.path.isdir(APP_RES) else []
        cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '--extra-packages', 'com.allavex.common',
               '-M', MANIFEST] + app_res + res_dirs + [
               '-I', FRAMEWORK, '-J', gen, '--output-text-symbols', gen,
               '-F', os.path.join(TARGET, 'resources.ap_')]
        run = subprocess.run(cmd, capture_output=True, text=True)
        if run.returncode == 0:
            break
        unknown = set(re.findall(r"No resource identifier found for attribute '([A-Za-z]+)' in package 'android'", run.stderr))
        unknown |= set(re.findall(r'[Aa]ttribute "?android:([A-Za-z]+)"? not found', run.stderr))
        unknown |= set(re.findall(r"unable to find attribute android:([A-Za-z]+)", run.stderr))
        unknown |= set(re.findall(r"style attribute 'android:attr/([A-Za-z]+)' not found", run.stderr))
        if not unknown - dropped:
            sys.stderr.write(run.stderr)
            sys.exit('aapt failed')
        dropped |= unknown

    # R classes: the app's as aapt wrote it, each library's with only its own symbols.
    symbols = read_symbols(os.path.join(gen, 'R.txt'))
    sources = glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True)
    done = {APP_PACKAGE}
    for lib in with_symbols:
        package = package_of(os.path.join(lib, 'AndroidManifest.xml'))
        if package in done:
            continue
        done.add(package)
        entries = []
        own = read_symbols(os.path.join(lib, 'R.txt'))
        for key in own:
            if key[0] != 'styleable' and key in symbols:
                entries.append((key[0], 'public static int %s = %s;' % (key[1], symbols[key][1])))
        entries += styleables(own, symbols)
        folder = os.path.join(WORK, 'rlib', *package.split('.'))
        os.makedirs(folder, exist_ok=True)
        path = os.path.join(folder, 'R.java')
        open(path, 'w', encoding='utf-8').write(java_r(package, entries))
        sources.append(path)
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', CLASSES] + sources, check=True)
    open(stamp, 'w').write(inputs.hexdigest())
    write_test_config()


def write_test_config():
    assets = os.path.join(PROJECT, 'src/main/assets')
    if not os.path.isdir(assets):
        assets = os.path.join(WORK, 'assets')
        os.makedirs(assets, exist_ok=True)
    folder = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % MANIFEST)
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


main()
